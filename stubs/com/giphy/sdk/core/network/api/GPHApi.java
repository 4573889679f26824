// Stand-in for the Giphy SDK's API interface; members are added as the app's callers need them.
package com.giphy.sdk.core.network.api;

public interface GPHApi {
}
