/*
 * Defines a red-based palette and two fixed Material 3 color schemes, one light and one dark.
 * IxvaRaTheme picks one of them from its darkTheme flag, which defaults to the system setting. It
 * wraps content in MaterialTheme with default Typography, so composables inside read their colors
 * from MaterialTheme.colorScheme.
 */
package com.ixvara.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Red is the light scheme's primary. RedLight and RedDark are its container and on-container pair,
 * and the dark scheme reuses RedLight as the text on its primary container.
 */
val Red = Color(0xFFC81E2E)
val RedDark = Color(0xFFA01824)
val RedLight = Color(0xFFFFCDD2)
/**
 * A brighter red used as the dark scheme's primary so it stands out against the near-black
 * surfaces.
 */
val RedDarkTheme = Color(0xFFFF6B6B)
val RedDarkThemeDark = Color(0xFFFF4444)

/**
 * Roles not named here keep the lightColorScheme defaults. Each on-color is paired with its base
 * color so text stays readable.
 */
private val LightColorScheme = lightColorScheme(
    primary = Red,
    onPrimary = Color.White,
    primaryContainer = RedLight,
    onPrimaryContainer = RedDark,
    secondary = Color(0xFF795548),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFD7CCC8),
    onSecondaryContainer = Color(0xFF3E2723),
    tertiary = Color(0xFF00796B),
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFFB2DFDB),
    onTertiaryContainer = Color(0xFF004D40),
    background = Color(0xFFFFFBFE),
    onBackground = Color(0xFF1C1B1F),
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF1C1B1F),
    surfaceVariant = Color(0xFFE7E0EC),
    onSurfaceVariant = Color(0xFF49454F),
    error = Color(0xFFB3261E),
    onError = Color.White,
    errorContainer = Color(0xFFF9DEDC),
    onErrorContainer = Color(0xFF410E0B),
    outline = Color(0xFF79747E),
    outlineVariant = Color(0xFFCAC4D0)
)

/**
 * Mirrors the light roles with tones inverted: light colors for content, deep shades for
 * containers and backgrounds.
 */
private val DarkColorScheme = darkColorScheme(
    primary = RedDarkTheme,
    onPrimary = Color(0xFF690005),
    primaryContainer = Color(0xFF93000A),
    onPrimaryContainer = RedLight,
    secondary = Color(0xFFEFEBE9),
    onSecondary = Color(0xFF3E2723),
    secondaryContainer = Color(0xFF5D4037),
    onSecondaryContainer = Color(0xFFD7CCC8),
    tertiary = Color(0xFF80CBC4),
    onTertiary = Color(0xFF003731),
    tertiaryContainer = Color(0xFF005048),
    onTertiaryContainer = Color(0xFFB2DFDB),
    background = Color(0xFF1C1B1F),
    onBackground = Color(0xFFE6E1E5),
    surface = Color(0xFF1C1B1F),
    onSurface = Color(0xFFE6E1E5),
    surfaceVariant = Color(0xFF49454F),
    onSurfaceVariant = Color(0xFFCAC4D0),
    error = Color(0xFFF2B8B5),
    onError = Color(0xFF601410),
    errorContainer = Color(0xFF8C1D18),
    onErrorContainer = Color(0xFFF9DEDC),
    outline = Color(0xFF938F99),
    outlineVariant = Color(0xFF49454F)
)

@Composable
fun IxvaRaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Changing the flag swaps the whole scheme, which recomposes everything that reads
    // MaterialTheme.colorScheme.
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography(),
        content = content
    )
}
