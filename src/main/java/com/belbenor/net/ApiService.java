package com.belbenor.net;

import c.ab;
import c.ad;

import e.a.d_2;
import e.a.e_2;
import e.a.f_2;
import e.a.l;
import e.a.o;
import e.a.q;
import e.a.r;
import e.a.w;
import e.a.x;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface ApiService {
    @e_2
    @o
    e.b_2<JSONObject> post(@x String uri, @d_2 Map<String, String> params);

    @f_2
    @w
    e.b_2<ad> download(@x String uri);

    @l
    @o
    e.b_2<JSONObject> upload(@x String uri, @r Map<String, ab> params, @q List<c.w.b_2> parts);
}
