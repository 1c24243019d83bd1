/*
 * Tests the request layer by calling RequestCenter with the screens' urls and reading back both
 * the parsed bean and the backend's records. Outcome collects the callback a request delivers, and
 * answer spins the main looper until it arrives, then asserts success and main-thread delivery
 * before casting. The tests cover GET query and header handling, form posts, posts with a header
 * token, leaving out null values, multipart upload, and delivery from worker threads, including a
 * failed connection. The hosts in the urls differ while the backend records still change, so the
 * calls reach the backend whatever host a url names; the last test redirects it through a system
 * property.
 */
package com.lq.streetpush.request;

import android.os.Looper;

import com.lq.streetpush.AppTestCase;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.bean.PersonalBean;
import com.lq.streetpush.bean.UploadBean;
import com.lq.streetpush.bean.UserInfoBean;
import com.lq.streetpush.helper.AppConfig;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request layer the screens rest on, driven through their own urls against the backend stand-in. */
public class RequestCenterTest extends AppTestCase {

    /** Keeps what a request delivered and whether it arrived on the main thread. */
    private static final class Outcome implements DisposeDataListener {
        /**
         * volatile because a callback may write from another thread while the test thread polls.
         */
        volatile Object success;
        volatile Object failure;
        volatile boolean onMain;

        @Override
        public void onSuccess(Object responseObj) {
            // Records the thread of the latest callback; myLooper is null on a thread without a
            // looper, which also gives false.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            success = responseObj;
        }

        @Override
        public void onFailure(Object reasonObj) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            failure = reasonObj;
        }
    }

    /** Runs the main looper until the answer arrived and returns it, failing on a failed request. */
    private <T> T answer(Outcome outcome, Class<T> clazz) {
        // Either field ends the wait; a failure is then reported with its reason in the assertion
        // message.
        waitUntil("an answer", () -> outcome.success != null || outcome.failure != null);
        assertNull("request failed: " + outcome.failure, outcome.failure);
        assertTrue("delivered on the main thread", outcome.onMain);
        // cast throws ClassCastException if the delivered object is of another type.
        return clazz.cast(outcome.success);
    }

    private static RequestParams params(String... keysAndValues) {
        RequestParams params = new RequestParams();
        // Pairs run key, value; an odd count throws ArrayIndexOutOfBoundsException on the last
        // key, while null values are allowed.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private static void onWorker(Runnable request) throws InterruptedException {
        Thread worker = new Thread(request);
        worker.start();
        // join only waits for the call to return on that thread; the answer itself is awaited
        // separately with answer.
        worker.join();
    }

    @Test
    public void getSendsParamsAsQueryAndTokenAsHeader() {
        // Params go as the query, with no headers at all.
        Outcome home = new Outcome();
        // With null headers, user_id travels in the query; code 1 marks success.
        RequestCenter.getRequest1("https://app.example/api/common/userHomepage", params("user_id", "3"), null,
                home, PersonalBean.class);
        PersonalBean page = answer(home, PersonalBean.class);
        assertEquals(1, page.getCode());
        assertEquals("陈默", page.getData().getNickname());

        // A call that needs a login passes with the token in the header alone.
        String token = backend.login(2);
        Outcome profile = new Outcome();
        // Empty params: the token reaches the server only as a header.
        RequestCenter.getRequest1("https://app.example/api/user/profile", new RequestParams(), params("token", token),
                profile, UserInfoBean.class);
        UserInfoBean info = answer(profile, UserInfoBean.class);
        assertEquals(info.getMsg(), 1, info.getCode());
        assertEquals("林小雨", info.getData().getNickname());
    }

    @Test
    public void formPostsChangeTheBackend() {
        String token = backend.login(3);
        int before = backend.comments().size();
        Outcome comment = new Outcome();
        RequestCenter.postRequest("https://app.example/api/user_comment/add", BaseBean.class,
                params("token", token, "model_id", "2", "data_id", "5", "text", "好看 & 有趣=真的?"), comment);
        BaseBean added = answer(comment, BaseBean.class);
        assertEquals(added.getMsg(), 1, added.getCode());
        List<Map<String, Object>> comments = backend.comments();
        assertEquals(before + 1, comments.size());
        Map<String, Object> last = comments.get(comments.size() - 1);
        assertEquals("好看 & 有趣=真的?", last.get("text"));
        assertEquals(3, last.get("user_id"));

        // Form fields plus the token in a header, as the story editor sends them.
        Outcome edit = new Outcome();
        String content = "{\"id\":8,\"title\":\"用胶片拍西湖\",\"banner\":\"uploads/seed/story8.png\","
                + "\"content\":[{\"type\":\"text\",\"data\":\"第一段\"}]}";
        // The story JSON goes as a single form field, with the token as a header; the backend then
        // updates story 8.
        RequestCenter.postRequestJsonAddHeaders("https://server.example/api/story/edit", params("content", content),
                params("token", token), edit, BaseBean.class);
        BaseBean saved = answer(edit, BaseBean.class);
        assertEquals(saved.getMsg(), 1, saved.getCode());
        assertEquals("用胶片拍西湖", backend.story(8).get("title"));
        assertTrue(String.valueOf(backend.story(8).get("content")).contains("第一段"));
    }

    @Test
    public void nullValuesAreLeftOutOfTheRequest() {
        // The profile screen sends avatar null until an upload succeeded: the server keeps the old one.
        String token = backend.login(2);
        // The avatar key is present with a null value; the backend keeps the seeded avatar, so the
        // pair never reached it.
        RequestParams form = params("token", token, "avatar", null, "nickname", "小雨同学");
        Outcome outcome = new Outcome();
        RequestCenter.postRequestJsonAddHeaders("https://app.example/api/user/profile", form, null, outcome, BaseBean.class);
        BaseBean saved = answer(outcome, BaseBean.class);
        assertEquals(saved.getMsg(), 1, saved.getCode());
        assertEquals("小雨同学", backend.user(2).get("nickname"));
        assertEquals("uploads/seed/avatar2.png", backend.user(2).get("avatar"));
    }

    @Test
    public void uploadSendsTheFileAsMultipart() throws IOException {
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            // i * 7 cast to byte gives varied content, so the byte-for-byte comparison catches
            // truncation or reordering.
            bytes[i] = (byte) (i * 7);
        }
        File file = new File(app.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", backend.login(2));
        // The File value is sent as the file part next to the token field.
        params.put("file", file);
        Outcome outcome = new Outcome();
        RequestCenter.uploadPicturesMap("https://app.example/api/common/upload", UploadBean.class, params, outcome);
        UploadBean upload = answer(outcome, UploadBean.class);
        assertEquals(upload.getMsg(), 1, upload.getCode());
        String url = upload.getData().getUrl();
        assertTrue(url, url.endsWith(".png"));
        // The returned url ends in .png like the uploaded name, and the bytes stored under it must
        // equal those written.
        assertArrayEquals(bytes, backend.file(url));
    }

    @Test
    public void answersFromAWorkerThreadArriveOnTheMainThread() throws Exception {
        String token = backend.login(2);
        String favoriteChange = "https://app-server.example/api/story/favoriteChange";

        // Success, started from a plain thread as the adapters do.
        Outcome added = new Outcome();
        // Started on a thread without a looper; answer still requires the callback on the main
        // thread.
        onWorker(() -> RequestCenter.postRequest(favoriteChange, BaseBean.class,
                params("token", token, "type", "1", "story_id", "8"), added));
        assertEquals(1, answer(added, BaseBean.class).getCode());
        assertTrue(backend.favorites().stream().anyMatch(f -> f.get("user_id").equals(2) && f.get("story_id").equals(8)));

        // A refusal is an answer: onSuccess gets its code 0 and message.
        Outcome refused = new Outcome();
        // Without a token the HTTP call still succeeds: the backend answers code 0, delivered
        // through onSuccess.
        onWorker(() -> RequestCenter.postRequest(favoriteChange, BaseBean.class,
                params("type", "0", "story_id", "8"), refused));
        BaseBean refusal = answer(refused, BaseBean.class);
        assertEquals(0, refusal.getCode());
        assertEquals("请先登录", refusal.getMsg());

        // No server at all: onFailure, on the main thread too.
        int closedPort;
        // Binding port 0 picks a free loopback port, and closing the socket leaves nothing
        // listening there.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Redirects the backend base to that closed port, so the connection fails.
        System.setProperty(AppConfig.BACKEND_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        Outcome failed = new Outcome();
        onWorker(() -> RequestCenter.getRequest1("https://app.example/api/user/profile", params("token", token), null,
                failed, UserInfoBean.class));
        // Waits directly instead of calling answer, which would fail on the expected failure.
        waitUntil("the failure", () -> failed.failure != null || failed.success != null);
        assertNull(failed.success);
        assertNotNull(failed.failure);
        assertTrue("failure delivered on the main thread", failed.onMain);
    }
}
