// Stand-in for a game-services API that a client asks for.
package com.google.android.gms.common.api;

public final class Api {
}
