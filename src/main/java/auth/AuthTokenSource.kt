/*
 * An empty interface; AuthCredentialsSource holds one as its provider.
 */
package auth

interface AuthTokenSource
