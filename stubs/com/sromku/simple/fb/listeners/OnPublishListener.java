// Stand-in for Simple Facebook's OnPublishListener: told the post id once a feed is published.
package com.sromku.simple.fb.listeners;

public class OnPublishListener {
    public void onComplete(String postId) {
    }
}
