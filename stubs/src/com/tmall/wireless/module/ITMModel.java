/* Stand-in for the Tmall module framework: the model an activity holds (the web container's model implements it). */
package com.tmall.wireless.module;

public interface ITMModel {
}
