package app.preferences.store

class EditPreferencesCoroutine(private val transform: suspend (MutablePreferences) -> MutablePreferences) {
    suspend operator fun invoke(value: MutablePreferences): MutablePreferences {
        // Whatever transform returns, even the input object itself, is locked before being
        // returned.
        val applied = transform(value)
        // Freeze the result so it can no longer be changed
        applied.locked.set(true)
        return applied
    }
}
