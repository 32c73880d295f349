package app.syvivia.data.model

/**
 * One blocked number, with the name it was saved under, if any.
 */
data class SyviVia(val name: String?, val phoneNumber: String)
