package com.c3733.sdk.core.comment;

import static com.c3733.sdk.core.MediaJobs.await;
import static com.c3733.sdk.core.MediaJobs.first;
import static com.c3733.sdk.core.MediaJobs.idle;
import static com.c3733.sdk.core.MediaJobs.lastRequest;
import static com.c3733.sdk.core.MediaJobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.MediaJobs;
import com.c3733.sdk.core.comment.view.CommentView;
import com.c3733.sdk.stub.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 24: the game comment page, opened from the float menu's comment row. */
@RunWith(RobolectricTestRunner.class)
public class GameCommentTest {
    private Activity game;

    @Before
    public void setUp() throws Exception {
        BackendServer.comments.clear();
        game = MediaJobs.loggedInGame(new BackendServer.User[1]);
    }

    @After
    public void tearDown() throws Exception {
        MediaJobs.settle();
        CoreApi.hideFloat();
    }

    private Activity openPage() throws Exception {
        BackendServer.requests.clear();
        MediaJobs.menuRow("游戏评论");
        Activity page = MediaJobs.startedPage(game);
        await(() -> lastRequest("comments") != null && first(root(page), CommentView.class) != null
                || text(root(page), "暂无评论") != null);
        return page;
    }

    private static View root(Activity page) {
        return page.getWindow().getDecorView();
    }

    /** Types into the comment bar and taps send. */
    private static void write(String content) {
        CommentDialog bar = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CommentDialog.class);
        bar.inputField.setText(content);
        bar.sendButton.performClick();
        idle(600);
    }

    /** The like column of a row: the vertical clickable layout. */
    private static View likeColumn(View row) {
        for (View v : row.getTouchables())
            if (v instanceof LinearLayout && ((LinearLayout) v).getOrientation() == LinearLayout.VERTICAL)
                return v;
        return null;
    }

    @Test
    public void writtenCommentAndLikeAreKeptAndShownOnReload() throws Exception {
        Activity page = openPage();
        assertEquals(20, lastRequest("comments").getJSONObject("args").getInt("page_size"));
        assertNotNull(text(root(page), "暂无评论"));

        MediaJobs.tap(text(root(page), "写评论"));
        write("第一次来玩，画面很不错");
        await(() -> BackendServer.comments.size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        page.finish();

        Activity again = openPage();
        await(() -> text(root(again), "第一次来玩，画面很不错") != null);
        CommentView row = first(root(again), CommentView.class);
        likeColumn(row).performClick();
        await(() -> BackendServer.comments.get(0).getJSONArray("likes").length() == 1);
        await(() -> text(row, "1") != null);
        assertEquals("顶成功", MediaJobs.toast());

        // Liked already: a second tap sends nothing.
        idle(600);
        BackendServer.requests.clear();
        likeColumn(row).performClick();
        idle(600);
        assertNull(lastRequest("comment_like"));
    }

    @Test
    public void emptyOrShortCommentIsRefusedAndTheArrowClosesThePage() throws Exception {
        Activity page = openPage();
        MediaJobs.tap(text(root(page), "写评论"));
        write("   ");
        assertEquals("请输入文字", MediaJobs.toast());
        write("太好玩");
        assertEquals("亲，评论内容不可少于5个字哦~", MediaJobs.toast());
        assertNull(lastRequest("comment_submit"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.getLatestDialog().dismiss();
        ViewGroup header = (ViewGroup) text(root(page), "游戏评论").getParent();
        header.getChildAt(2).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void repliesExpandThreeThenAllThenCollapse() throws Exception {
        JSONObject c = post("900", "有人一起组队吗？", "队长");
        for (int i = 1; i <= 5; i++)
            c.getJSONArray("replies").put(post("90" + i, "回复" + i, "队员" + i));
        BackendServer.comments.add(c);

        Activity page = openPage();
        await(() -> text(root(page), "展开5条回复") != null);
        MediaJobs.tap(text(root(page), "展开5条回复"));
        await(() -> text(root(page), "展开更多回复") != null);
        assertNotNull(text(root(page), "回复3"));
        assertNull(text(root(page), "回复4"));
        assertEquals(3, lastRequest("replies").getJSONObject("args").getInt("page_size"));

        MediaJobs.tap(text(root(page), "展开更多回复"));
        await(() -> text(root(page), "收起") != null);
        assertNotNull(text(root(page), "回复5"));

        MediaJobs.tap(text(root(page), "收起"));
        await(() -> text(root(page), "展开5条回复") != null);
        assertNull(text(root(page), "回复1"));
    }

    private static JSONObject post(String id, String content, String author) throws Exception {
        return new JSONObject().put("comment_id", id).put("content", content)
                .put("create_time", System.currentTimeMillis() / 1000).put("images", new JSONArray())
                .put("user", new JSONObject().put("user_id", id).put("nickname", author))
                .put("likes", new JSONArray()).put("replies", new JSONArray());
    }
}
