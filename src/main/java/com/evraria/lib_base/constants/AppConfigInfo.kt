/*
 * Holds the app's fixed privacy page address, display name and company name.
 */
package com.evraria.lib_base.constants

object AppConfigInfo {
    const val APP_PRIVACY_URL = "https://privacy.example/api/v1/download/aapptemplate/privacy.html"
    const val APP_NAME = "节奏乐谱"
    const val APP_COMPANY = "Evraria"
}
