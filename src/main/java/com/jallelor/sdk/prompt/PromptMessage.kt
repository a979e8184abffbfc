package com.jallelor.sdk.prompt

/**
 * Data object for representing a prompt and an option accessibility reading of it.
 */
data class PromptMessage(
        val visual: String?,
        val audible: String?
)
