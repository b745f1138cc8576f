// Stands in for Minecraft's VertexSorting: the order in which vertices are drawn.
package com.mojang.blaze3d.vertex;

public enum VertexSorting { ORTHOGRAPHIC_Z }
