// Stand-in for the fork's loaded-bitmap type (com.squareup.picasso.r) that s is handed; s only
// receives it, so it has no members.
package com.squareup.picasso;

public class r {
}
