// Stand-in for the TopOn (AnyThink) ad SDK, see README.md; only what this library calls.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
