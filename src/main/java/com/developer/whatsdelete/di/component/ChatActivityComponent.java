/*
 * Dagger component with a single injection entry point for ChatActivity.
 */
package com.developer.whatsdelete.di.component;

import com.developer.whatsdelete.activity.ChatActivity;

import dagger.Component;

@Component
public interface ChatActivityComponent {
    void inject(ChatActivity chatActivity);
}
