package app.articles

/**
 * Outcome of a repository call, handed to its callback: the value on success, the error otherwise.
 */
sealed class RepositoryResult<out T> {
    class RepositorySuccess<out T>(@JvmField val value: T) : RepositoryResult<T>()
    class Failure<out T>(@JvmField val error: Throwable) : RepositoryResult<T>()
}
