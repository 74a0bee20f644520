// Stand-in for the Ares SDK's login token (not on any registry).
package com.zeus.sdk.param;

public class AresToken
{
}
