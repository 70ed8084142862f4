/*
 * Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer, not served): a parsed SVGA
 * animation. The stand-in renders nothing, so the entity holds no frames.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
