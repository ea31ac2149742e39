package com.alvivel.freeinternetradio;

import org.junit.After;
import org.junit.Before;

import stationserver.StationServer;

/** Base of the tests that run the app against the stand-in server: started before each test, stopped after. */
public abstract class StationServerCase {

    protected StationServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
