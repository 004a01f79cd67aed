package com.elnedex.yuebaobao.net;

import static org.junit.Assert.assertEquals;

import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.net.util.HttpClient;
import com.elnedex.yuebaobao.testutil.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The network layer's three outcomes, through a real call to the stub server's "user/info" */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    public static class User {
        public String userId;
        public String nickName;
    }

    private TestEnv env;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        env = TestEnv.start();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private String fetchUser(String userId) {
        HttpClient.post("user/info", Collections.singletonMap("userId", userId), User.class).subscribe(new ApiObserver<User>() {
            @Override
            public void onSuccess(User user) {
                results.add("success " + user.userId + " " + user.nickName);
            }

            @Override
            public void onApiError(int code, String msg, Object data) {
                results.add("apiError " + code + " " + msg);
            }

            @Override
            public void onNetError(String msg) {
                results.add("netError");
            }
        });
        TestEnv.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void success_parsesData() {
        assertEquals("success 10001 小月亮", fetchUser("10001"));
    }

    @Test
    public void serverError_reachesOnApiError() {
        assertEquals("apiError 1001 用户不存在", fetchUser("99999"));
    }

    @Test
    public void unreachableServer_reachesOnNetError() {
        StubServer gone = StubServer.start(0);
        String url = gone.baseUrl();
        gone.stop();
        System.setProperty("ybb.baseUrl", url);
        assertEquals("netError", fetchUser("10001"));
    }
}
