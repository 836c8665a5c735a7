// Stand-in for the ad service's reward placement.
package com.supersonic.mediationsdk.model;

public class Placement {
}
