/*
 * Carries no message or cause; only its type tells this failure apart.
 */
package app.syvivia.data.exception

class LocalDataSourceException : Exception()
