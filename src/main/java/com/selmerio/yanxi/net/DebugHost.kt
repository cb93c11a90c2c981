/*
 * Test-environment base URLs. Setting the JVM system property yanxi.server points every service,
 * including web, at that one URL instead.
 */
package com.selmerio.yanxi.net

/**
 * Debug地址
 */
object DebugHost : AppHost {
    override var notice: String = "http://notice.app-service.example/"
        private set
    override var api: String = "http://test.app-service.example:8000/"
        private set
    override var ai: String = "http://testchick.app-service.example:8081/"
        private set
    override var song: String = "http://testsyn.app-service.example:8081/"
        private set
    override var web = "http://app-service.example/app/test/"
        private set
    /**
     * Runs once, on first access to the object, so setting the property later has no effect.
     */
    init { System.getProperty("yanxi.server")?.let { notice = it; api = it; ai = it; song = it; web = it } }
}
