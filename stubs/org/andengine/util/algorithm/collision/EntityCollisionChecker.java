/* Stand-in for AndEngine's shape collision checks: oriented bounding boxes in scene coordinates (separating axes). */
package org.andengine.util.algorithm.collision;

import org.andengine.entity.IEntity;

public final class EntityCollisionChecker {
	private EntityCollisionChecker() {
	}

	/* The four corners (x0,y0,...,x3,y3) of the entity's box in scene coordinates, counter-clockwise from bottom-left. */
	public static float[] getSceneVertices(IEntity pEntity) {
		float w = pEntity.getWidth(), h = pEntity.getHeight();
		float[] v = new float[8];
		float[][] local = { { 0, 0 }, { w, 0 }, { w, h }, { 0, h } };
		for (int i = 0; i < 4; i++) {
			float[] p = pEntity.convertLocalCoordinatesToSceneCoordinates(local[i][0], local[i][1]);
			v[2 * i] = p[0];
			v[2 * i + 1] = p[1];
		}
		return v;
	}

	public static boolean checkCollision(IEntity pA, IEntity pB) {
		if (pA == null || pB == null) {
			return false;
		}
		float[] a = getSceneVertices(pA), b = getSceneVertices(pB);
		return !separated(a, b, a) && !separated(a, b, b);
	}

	private static boolean separated(float[] pA, float[] pB, float[] pEdges) {
		for (int e = 0; e < 2; e++) {
			float ax = -(pEdges[2 * e + 3] - pEdges[2 * e + 1]), ay = pEdges[2 * e + 2] - pEdges[2 * e];
			if (ax == 0 && ay == 0) {
				continue;
			}
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int i = 0; i < 4; i++) {
				float pa = pA[2 * i] * ax + pA[2 * i + 1] * ay, pb = pB[2 * i] * ax + pB[2 * i + 1] * ay;
				minA = Math.min(minA, pa);
				maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb);
				maxB = Math.max(maxB, pb);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}
