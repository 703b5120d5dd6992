package com.jaldavia.mapsdk.utils

/** Label name fields of the v7 vector tiles. */
val jaldaviaSupportedV7: Set<String> = setOf(
    "name_ar", "name_de", "name_en", "name_es", "name_fr", "name_ja", "name_ko", "name_pt", "name_ru", "name_zh",
    "name_zh-Hans",
)

/** Label name fields of the v8 vector tiles. */
val jaldaviaSupportedV8: Set<String> = setOf(
    "name_ar", "name_de", "name_en", "name_es", "name_fr", "name_it", "name_ja", "name_ko", "name_pt", "name_ru",
    "name_vi", "name_zh-Hans", "name_zh-Hant",
)
