// Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl), which no package registry
// serves: the choice of Glide to draw the picker's thumbnails. This stand-in's picker is the
// system's own, which draws its thumbnails itself, so the engine is only recorded in the selection.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
