// Stand-in for the outside JSON library (com.a.a): it hands on to Gson.
package com.a.a;

import com.google.gson.Gson;

public class O {
    private final Gson gson = new Gson();

    /** The JSON text of value. */
    public String a(Object value) {
        return gson.toJson(value);
    }
}
