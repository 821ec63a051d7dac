// Stand-in for the outside HTTP helper library (com.b.a): the request method.
package com.b.a.c.b;

public enum d {
    POST
}
