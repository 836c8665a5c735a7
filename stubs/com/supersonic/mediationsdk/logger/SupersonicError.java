// Stand-in for the ad service's error.
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
}
