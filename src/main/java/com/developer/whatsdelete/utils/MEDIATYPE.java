/*
 * Kinds that MediaPresenter.getMediaType sorts files into by extension; TYPE_DOCS takes everything
 * else.
 */
package com.developer.whatsdelete.utils;

/**
 * Kinds of recovered media the media screen can filter by.
 */
public enum MEDIATYPE {
    TYPE_IMAGE,
    TYPE_VIDEO,
    TYPE_VOICE,
    TYPE_DOCS
}
