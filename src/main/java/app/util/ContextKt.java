/*
 * Extension-style helpers on Context that fetch a drawable, a theme color attribute or a string by
 * resource id. The drawable and string helpers turn a null lookup into an exception instead of
 * returning null, while the color helper falls back to Color.BLUE when the attribute resolves to
 * nothing.
 */
package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ContextKt {

    @NotNull
    public static final Drawable drawableRes(@NotNull Context $this$drawableRes, @DrawableRes int id)
    {
        Intrinsics.checkNotNullParameter($this$drawableRes, "$this$drawableRes");
        // Resolves through the context's current theme, so themed attributes inside the drawable
        // follow it; a null result fails the next check with a NullPointerException.
        Drawable drawable = ResourcesCompat.getDrawable($this$drawableRes.getResources(), id, $this$drawableRes.getTheme());
        Intrinsics.checkNotNull(drawable);
        Intrinsics.checkNotNullExpressionValue(drawable, "ResourcesCompat.getDrawa\u2026ources, id, this.theme)!!");
        return drawable;
    }

    @ColorInt
    public static final int themeColor(@NotNull Context $this$getThemeColor, @AttrRes int colorAttrId)
    {
        Intrinsics.checkNotNullParameter($this$getThemeColor, "$this$getThemeColor");
        // Only one attribute is requested, so its value sits at index 0 of the returned array.
        TypedArray typedArrayColor = $this$getThemeColor.obtainStyledAttributes(new int[]{colorAttrId});
        Intrinsics.checkNotNullExpressionValue(typedArrayColor, "obtainStyledAttributes(intArrayOf(colorAttrId))");
        int defColor = Color.BLUE;
        int color = typedArrayColor.getColor(0, defColor);
        // Recycling hands the TypedArray back for reuse and it must not be read afterwards, which
        // is why the color is copied out first.
        typedArrayColor.recycle();
        return color;
    }

    @NonNull
    @NotNull
    public static final String stringRes(@NotNull Context $this$stringRes, @StringRes int id)
    {
        Intrinsics.checkNotNullParameter($this$stringRes, "$this$stringRes");
        // An unknown id makes getString throw Resources.NotFoundException; the null check after it
        // only guards the declared non-null return.
        String string = $this$stringRes.getString(id);
        Intrinsics.checkNotNull(string);
        Intrinsics.checkNotNullExpressionValue(string, "getString(id)!!");
        return string;
    }
}
