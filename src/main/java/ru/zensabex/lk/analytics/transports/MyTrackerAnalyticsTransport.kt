/*
 * Forwards analytics events to the MyTracker SDK, which the init block sets up when the transport
 * is constructed. Amount events carry the formatted money under an amount key, and ID updates pass
 * the CRM id to the tracker as its custom user id.
 */
package ru.zensabex.lk.analytics.transports

import android.app.Application
import com.my.tracker.MyTracker
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class MyTrackerAnalyticsTransport(app: Application) : AnalyticsTransport {

    // crm id
    private var crmId: String? = null
        set(value) {
            // A null never clears the tracker's user id, and an unchanged id is not sent again;
            // the field still stores whatever arrives.
            if (value != null) if (field != value) {
                MyTracker.getTrackerParams()
                    .setCustomUserId(value)
            }
            field = value
        }

    override fun send(event: String, params: Map<String, String>) {
        MyTracker.trackEvent(event, params)
    }

    override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) {
        // Map plus replaces any caller-supplied amount entry with the formatted money.
        MyTracker.trackEvent(event, params + ("amount" to AlfaFormatter.money(amount)))
    }

    override fun onAnalyticIdsUpdated(ids: AnalyticIds) {
        crmId = ids.crmId
    }


    init {
        MyTracker.initTracker("YOUR_MYTRACKER_SDK_KEY", app)
        MyTracker.setDebugMode(false)
    }
}
