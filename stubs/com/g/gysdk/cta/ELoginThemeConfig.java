/*
 * Part of the Getui one-key login stand-in (see com.g.gysdk.GYManager): the look of the SDK's auth
 * page. The app passes none, and the stand-in never shows that page.
 */
package com.g.gysdk.cta;

/**
 * Empty here; the SDK's config carries the page's styling.
 */
public class ELoginThemeConfig {
}
