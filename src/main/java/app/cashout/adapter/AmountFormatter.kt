/*
 * Turns BigDecimal amounts into short display strings. Each function is a separate ladder of
 * thresholds checked from the largest down, and the first branch that matches wins. Millions are
 * shown by shifting the point four places left, truncating to an Int and dividing by 100.0, so
 * extra digits are cut rather than rounded. Most functions print the fixed text 999.99M for one
 * billion or more. The functions keep no state and can be called in any order.
 */
package app.cashout.adapter

import java.math.BigDecimal
import java.text.DecimalFormat

object AmountFormatter {

    /**
     * Delegates unchanged to formatCompactNumber, so both give the same string for every input.
     */
    fun formatAmount(number: BigDecimal): String {
        return formatCompactNumber(number)
    }

    fun formatCompactNumber(number: BigDecimal): String {
        return when {
            number >= BigDecimal.valueOf(1_000_000_000) -> {
                "999.99M"
            }
            // Example: 12,345,678 becomes 1234.5678, truncates to 1234, and 1234 / 100.0 prints
            // 12.34M; an exact 12,000,000 prints 12.0M because the Double keeps one fraction
            // digit.
            number >= BigDecimal.valueOf(1_000_000) -> {
                "${number.movePointLeft(4).toInt() / 100.0}M"
            }
            // Example: 12,345 shifts to 123.45, truncates to 123, and 123 / 10.0 gives 12.3K.
            number >= BigDecimal.valueOf(10_000) -> {
                "${number.movePointLeft(2).toInt() / 10.0}K"
            }
            // Taken only when a fraction is left after trailing zeros are stripped: 2.50 prints
            // 2.50 through %.2f, using the default locale's separator, while 2.00 falls through
            // and prints 2.
            number.scale() > 0 && number.stripTrailingZeros().scale() > 0 -> {
                String.format("%.2f", number)
            }
            else -> {
                number.toInt().toString()
            }
        }
    }

    fun formatWithMillions(number: BigDecimal): String {
        return when {
            number >= BigDecimal.valueOf(1_000_000_000) -> {
                "999.99M"
            }
            number >= BigDecimal.valueOf(1_000_000) -> {
                "${number.movePointLeft(4).toInt() / 100.0}M"
            }
            else -> {
                // Below one million, up to seven fraction digits are kept with no grouping, so
                // 1234.5 prints 1234.5.
                val decimalFormat = DecimalFormat("0.#######")
                decimalFormat.format(number)
            }
        }
    }

    fun formatWithMillionsPlain(number: BigDecimal): String {
        return when {
            number >= BigDecimal.valueOf(1_000_000_000) -> {
                "999.99M"
            }
            number >= BigDecimal.valueOf(1_000_000) -> {
                "${number.movePointLeft(4).toInt() / 100.0}M"
            }
            else -> {
                val decimalFormat = DecimalFormat("0.#######")
                decimalFormat.format(number)
            }
        }
    }

    fun formatWithThousandsK(number: BigDecimal): String {
        return when {
            number >= BigDecimal.valueOf(1_000_000_000) -> {
                "999.99M"
            }
            number >= BigDecimal.valueOf(1_000_000) -> {
                "${number.movePointLeft(4).toInt() / 100.0}M"
            }
            // Example: 123,456 goes through Float to 123.456, and the 0.## pattern prints 123.46k,
            // with a lowercase k unlike formatCompactNumber's K.
            number >= BigDecimal.valueOf(100_000) -> {
                "${DecimalFormat("0.##").format(number.toFloat() / 1000)}k"
            }
            else -> {
                val decimalFormat = DecimalFormat("0.#######")
                decimalFormat.format(number)
            }
        }
    }

    fun formatSmallAmount(number: BigDecimal): String {
        return when {
            // There is no one-billion cap here, so 2,000,000,000 prints 2000.0M.
            number >= BigDecimal.valueOf(1_000_000) -> {
                "${number.movePointLeft(4).toInt() / 100.0}M"
            }
            number >= BigDecimal.valueOf(100) -> {
                number.toInt().toString()
            }
            // Example: 12.345 becomes 1234 and then 12.34; an exact 5 prints 5.0.
            number >= BigDecimal.valueOf(1) -> {
                (number.movePointRight(2).toInt() / 100.0).toString()
            }
            else -> {
                val decimalFormat = DecimalFormat("0.#######")
                decimalFormat.format(number)
            }
        }
    }

    fun formatWholeMillions(number: BigDecimal): String {
        return when {
            number >= BigDecimal.valueOf(1_000_000) -> {
                "${number.movePointLeft(4).toInt() / 100.0}M"
            }
            else -> {
                // The # pattern rounds to a whole number in DecimalFormat's default half-even
                // mode, so 2.5 prints 2 and 3.5 prints 4.
                val decimalFormat = DecimalFormat("#")
                decimalFormat.format(number)
            }
        }
    }

    /**
     * Same as formatWholeMillions but with the 999.99M cap; formatWholeCappedAlt repeats it
     * exactly.
     */
    fun formatWholeCapped(number: BigDecimal): String {
        return when {
            number >= BigDecimal.valueOf(1_000_000_000) -> {
                "999.99M"
            }
            number >= BigDecimal.valueOf(1_000_000) -> {
                "${number.movePointLeft(4).toInt() / 100.0}M"
            }
            else -> {
                val decimalFormat = DecimalFormat("#")
                decimalFormat.format(number)
            }
        }
    }

    fun formatWholeCappedAlt(number: BigDecimal): String {
        return when {
            number >= BigDecimal.valueOf(1_000_000_000) -> {
                "999.99M"
            }
            number >= BigDecimal.valueOf(1_000_000) -> {
                "${number.movePointLeft(4).toInt() / 100.0}M"
            }
            else -> {
                val decimalFormat = DecimalFormat("#")
                decimalFormat.format(number)
            }
        }
    }
}
