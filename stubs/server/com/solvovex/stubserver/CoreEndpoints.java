// Part of the stand-in for the app's server: the server time.
package com.solvovex.stubserver;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

public class CoreEndpoints implements Endpoints {
    @Override
    public void register(StubServer server) {
        server.on("/App4Android_InfoPage.aspx", "t", "1", call -> call.answer(200, "",
                Collections.singletonMap("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))));
    }
}
