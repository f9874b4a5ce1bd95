/*
 * Implements ChatActivityComponent through a builder that holds no state; create() is the same as
 * builder().build(), and inject leaves ChatActivity unchanged because there are no bindings to
 * supply.
 */
package com.developer.whatsdelete.di.component;

import com.developer.whatsdelete.activity.ChatActivity;

public final class DaggerChatActivityComponent implements ChatActivityComponent {
    public static ChatActivityComponent create() {
        return new Builder().build();
    }

    private DaggerChatActivityComponent(Builder builder) {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(ChatActivity chatActivity) {
    }

    public static final class Builder {
        private Builder() {
        }

        public ChatActivityComponent build() {
            return new DaggerChatActivityComponent(this);
        }
    }
}
