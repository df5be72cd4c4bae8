/*
 * Retrofit endpoint declarations that take their full target URL through @Url: a form-encoded POST
 * of a string map, a raw GET, and a multipart POST of text parts plus file parts.
 */
package com.belbenor.net;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    @FormUrlEncoded
    @POST
    Call<JSONObject> post(@Url String uri, @FieldMap Map<String, String> params);

    @GET
    @Streaming
    Call<ResponseBody> download(@Url String uri);

    @Multipart
    @POST
    Call<JSONObject> upload(@Url String uri, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);
}
