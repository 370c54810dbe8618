// Stand-in for the image loader's transition (animation.e): a(current, target) returns true when it
// has put the resource on the target's view itself, false when the target must set it.
package com.bumptech.glide.request.animation;

import com.bumptech.glide.request.target.f;

public interface e<R> {
    boolean a(R current, f<?> target);
}
