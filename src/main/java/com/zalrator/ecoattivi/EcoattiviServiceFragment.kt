package com.zalrator.ecoattivi

import androidx.fragment.app.Fragment
import com.zalrator.auth.AuthenticationService
import com.zalrator.utils.enums.SERVICE_AUTH
import com.zalrator.utils.enums.SUBSERVICE_TYPE

/**
 * Way into the eco section for a user who has just passed the device authentication. It has no
 * screen of its own: when it starts it takes its own entry off the back stack and hands over to
 * the ECOATTIVI login flow, which opens DashboardEcoattiviFragment (tagged
 * "dashboard_ecoattivi_fragment", where the eco pages look for it) for a user already enabled,
 * validates a stored user who is not, and asks for the SPID login when no user is stored.
 */
class EcoattiviServiceFragment : Fragment() {

    /**
     * Set once the hand-over is done, so a restart of this fragment does not route twice.
     */
    private var routed = false

    override fun onStart() {
        super.onStart()
        if (routed) return
        routed = true

        val activity = requireActivity()
        // The pop is queued before the next screen is added, so back from the dashboard does not
        // land on this empty fragment.
        activity.supportFragmentManager.popBackStack()
        AuthenticationService().manageSpidLogin(activity, SERVICE_AUTH.ECOATTIVI, SUBSERVICE_TYPE.SUB_ECOATTIVI)
    }
}
