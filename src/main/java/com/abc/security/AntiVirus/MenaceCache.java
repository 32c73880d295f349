/*
 * Persists menaces in menacescache.json, rebuilding each item by its type through NodeTypeFactory.
 */
package com.abc.security.AntiVirus;

import android.content.Context;

public class MenaceCache extends JsonStore<Menace>
{
	public MenaceCache(Context context) {
		super(context, "menacescache.json", new NodeTypeFactory());
	}
}
