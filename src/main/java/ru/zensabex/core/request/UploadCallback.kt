package ru.zensabex.core.request

/**
 * UriRequest calls these from inside writeTo, on whichever thread writes the request body.
 */
interface UploadCallback {

    /**
     * Метод, который вызывается каждый раз при обновлении прогресса загрузки файла.
     * @param percentage Процент загруженного файла
     */
    fun onProgressUpdate(percentage: Int)

    /**
     * Метод, который вызывается когда возникает ошибка во время загрузки файла.
     * @param exception Исключение
     */
    fun onError(exception: Exception)

    /**
     * Метод, который вызывается после завершения загрузки файла.
     */
    fun onFinish()
}
