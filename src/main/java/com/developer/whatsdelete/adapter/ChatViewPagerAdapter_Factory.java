/*
 * Dagger factory that builds a ChatViewPagerAdapter from a fragment-manager provider and a
 * tab-title provider.
 */
package com.developer.whatsdelete.adapter;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewPagerAdapter_Factory implements Factory<ChatViewPagerAdapter> {
  private final Provider<FragmentManager> fmProvider;

  private final Provider<String[]> tabHeadersProvider;

  public ChatViewPagerAdapter_Factory(Provider<FragmentManager> fmProvider,
      Provider<String[]> tabHeadersProvider) {
    this.fmProvider = fmProvider;
    this.tabHeadersProvider = tabHeadersProvider;
  }

  @Override
  public ChatViewPagerAdapter get() {
    // Each call asks both providers again and creates a new adapter, so nothing is cached between
    // calls.
    return provideInstance(fmProvider, tabHeadersProvider);
  }

  public static ChatViewPagerAdapter provideInstance(Provider<FragmentManager> fmProvider,
      Provider<String[]> tabHeadersProvider) {
    return new ChatViewPagerAdapter(fmProvider.get(), tabHeadersProvider.get());
  }

  /**
   * Wraps the two providers without reading them; their values are fetched only when get runs.
   */
  public static ChatViewPagerAdapter_Factory create(Provider<FragmentManager> fmProvider,
      Provider<String[]> tabHeadersProvider) {
    return new ChatViewPagerAdapter_Factory(fmProvider, tabHeadersProvider);
  }

  /**
   * Builds an adapter directly from ready values, bypassing the providers.
   */
  public static ChatViewPagerAdapter newChatViewPagerAdapter(FragmentManager fragmentManager,
      String[] tabTitles) {
    return new ChatViewPagerAdapter(fragmentManager, tabTitles);
  }
}
