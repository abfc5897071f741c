/*
 * Gives the Cos config and credential types the names UploadConfig and TempCredential inside
 * app.support.
 */
package app.support

typealias UploadConfig = support.CosConfig

typealias TempCredential = CosTempCredential
