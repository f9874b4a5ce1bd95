/*
 * Dagger module with no provider methods, so it contributes no bindings.
 */
package com.developer.whatsdelete.di.module;

import dagger.Module;

@Module
public class ChatActivityModule {
}
