package ru.zensabex.core.domain.model

import java.io.Serializable

/**
 * Wraps the [raw] HTML body into a complete HTML page template:
 * ```
 * <html>Your html here</html>
 * ```
 */
class BodyHtml(val raw: String) : Serializable {

    /**
     * Built once at construction; raw goes in unescaped, so "<p>Hi</p>" yields
     * <body><p>Hi</p></body>.
     */
    val wrapped: String = ("<html><head>" +
            "<meta charset=\"utf-8\">" +
            "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
            "</head>" +
            "<body>%replace_content%</body></html>").replace("%replace_content%", raw)

    val isEmpty: Boolean = raw.isBlank()

    val isNotEmpty: Boolean = !isEmpty

    /**
     * Relies on isEmpty being initialized above; raw that is only whitespace gives null.
     */
    val notBlankWrapped: String? = if (isEmpty) null else wrapped

}
