// Part of the stand-in for the app's server: a group of endpoints. Every class of this package
// that implements it is found when the server starts, and register adds its endpoints.
package com.solvovex.stubserver;

public interface Endpoints {
    void register(StubServer server);
}
