/* Stand-in for a type of Facebook's Audience Network SDK, which no registry here serves: what a link handler's a() returns. */
package com.facebook.ads.a.b;

public class a {
}
