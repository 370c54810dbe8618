// Stand-in for the image loader's decoded-resource type (engine.j); callers only pass it on.
package com.bumptech.glide.load.engine;

public interface j<Z> {
}
