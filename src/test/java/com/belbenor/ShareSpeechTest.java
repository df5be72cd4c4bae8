package com.belbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.belbenor.activity.HomeActivity;
import com.belbenor.activity.SearchResultActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.main.RecommendFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Share and speech. */
public class ShareSpeechTest extends AppTestBase {

    private GridView openShareSheet(HomeActivity home) {
        RecyclerView list = fragment(home, RecommendFragment.class).getView().findViewById(R.id.my_recyclerView);
        waitFor(() -> count(list) > 0);
        row(list, 0).findViewById(R.id.line_share).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.share_view);
    }

    @Test
    public void shareToWeChatReachesTheSdk() {
        HomeActivity home = open(HomeActivity.class);
        GridView sheet = openShareSheet(home);
        assertEquals(6, sheet.getAdapter().getCount());
        ShadowLog.clear();
        sheet.performItemClick(null, 1, 1);
        // no WeChat on this device: the SDK refuses the request, as it would there
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            refused |= item.msg != null && item.msg.contains("sendReq failed for wechat app signature check failed");
        }
        assertTrue(refused);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareToQqAnswersTheListener() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        openShareSheet(home).performItemClick(null, 3, 3);
        String toast = lastToast();
        assertTrue(toast.startsWith("onComplete"));
        JSONObject answer = new JSONObject(toast.substring("onComplete".length()));
        assertEquals("标题：静夜思\n唐:李白", answer.getString("title"));
        assertEquals("床前明月光，疑是地上霜。举头望明月，低头思故乡。", answer.getString("summary"));
        assertEquals("http://203.0.113.10/Poem/package/app-release.apk", answer.getString("targetUrl"));
        assertEquals("古诗词", answer.getString("appName"));
        assertEquals(1, answer.getInt("cflag"));
    }

    @Test
    public void speakWaitsForTheEngineThenSaysThePiecesInOrder() {
        SearchResultActivity screen = open(SearchResultActivity.class);
        String text = new String(new char[650]).replace('\0', '月');
        screen.speak(text + "终");
        ShadowTextToSpeech tts = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // nothing is spoken before the engine reports it is ready
        assertEquals(0, tts.getSpokenTextList().size());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(3, tts.getSpokenTextList().size());
        assertEquals(300, tts.getSpokenTextList().get(0).length());
        assertEquals("月月终", tts.getSpokenTextList().get(2).substring(48));
        screen.speak("");
        assertEquals(3, tts.getSpokenTextList().size());
        // an exact multiple of the maximum gives no empty last piece
        screen.speak(text.substring(0, 600));
        assertEquals(5, tts.getSpokenTextList().size());
        assertEquals(300, tts.getSpokenTextList().get(4).length());
        screen.stopSpeaking();
        assertTrue(tts.isStopped());
    }

    @Test
    public void stripMarkupRemovesTagsEntitiesAndMarker() {
        SearchResultActivity screen = open(SearchResultActivity.class);
        assertEquals("床前明月光举头望明月", screen.stripMarkup("<p>床前明月光<br />举头&nbsp;望明月</p>hrshangxi"));
        assertEquals("", screen.stripMarkup(null));
    }
}
