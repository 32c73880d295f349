/*
 * Each mode makes one section of fragment_setting visible. Buttons open a new SettingFragment in
 * another mode through MainActivity.instance rather than switching sections in place. The country
 * and city pickers are dialogs of RecyclerView adapters built from a lazily computed country
 * table. loadCities is public, and the companion keeps the latest fragment in instance. Licence
 * and profile text are read from LicenseConfig.prefs when the view is created, so they change only
 * when the view is rebuilt.
 */
package com.abc.security.hilt

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.icu.util.TimeZone
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.abc.security.AboutActivity
import com.abc.security.license.LicenseConfig
import com.abc.security.license.MainActivity
import com.abc.security.mmd.picker.CityAdapter
import com.abc.security.mmd.picker.CountryAdapter
import com.padrasoft.app.R
import java.util.Locale

/**
 * One screen in four modes: SETTING (links to the other modes and About), LICENSE (the stored
 * licence), PROFILE (the stored profile and the country/city picker) and ENTER_LICENSE (sends a
 * licence code to MainActivity.activateLicense).
 */
class SettingFragment(private val mode: String = "SETTING") : Fragment() {

    lateinit var btnSetCountryAndCity: Button
    /**
     * Holds the latest picker dialog; each showPicker replaces it, and it is unset until the first
     * picker opens.
     */
    lateinit var dialog: Dialog

    /**
     * (id, country, cities): the platform's countries, each with the cities of its time zones
     * (the platform lists a country's zones from API 24; before, no cities).
     */
    private val countries by lazy {
        // The country id is its index in getISOCountries, so loadCities must receive that same
        // index, and city ids restart at 0 for each country. A city name is the zone id after its
        // last slash with underscores turned to spaces, e.g. America/New_York gives New York.
        Locale.getISOCountries().mapIndexed { id, code ->
            Triple(id, Locale("", code).displayCountry, if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) emptyList() else TimeZone.getAvailableIDs(code).mapIndexed { index, zone ->
                Pair(index, zone.substringAfterLast('/').replace('_', ' '))
            })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each created view overwrites instance, so it refers to the fragment whose view was built
        // most recently.
        instance = this
        val views = inflater.inflate(R.layout.fragment_setting, container, false)
        val prefs = LicenseConfig.prefs
        // Only the section for this mode is made visible; any unrecognised mode string shows the
        // SETTING section.
        views.findViewById<View>(
            when (mode) {
                "LICENSE" -> R.id.lnLicense
                "PROFILE" -> R.id.lnProfile
                "ENTER_LICENSE" -> R.id.lnEnterLicense
                else -> R.id.lnSetting
            }
        ).visibility = View.VISIBLE

        views.findViewById<Button>(R.id.btnLicense).setOnClickListener { open("LICENSE") }
        views.findViewById<Button>(R.id.btnProfile).setOnClickListener { open("PROFILE") }
        views.findViewById<Button>(R.id.btnAbout).setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
        }

        val expireDate = LicenseConfig.getExpireDate()
        views.findViewById<TextView>(R.id.txtLicense).text =
            (if (prefs.license) "Product: " + prefs.productName + "\nLicense: " + prefs.licCodeServer +
                    "\nExpire date: " + (if (expireDate == "0") "-" else MainActivity.instance.formatDate(expireDate))
            else "No license")
        views.findViewById<Button>(R.id.btnEnterLicense).setOnClickListener { open("ENTER_LICENSE") }

        views.findViewById<TextView>(R.id.txtProfile).text =
            prefs.firstName + " " + prefs.lastName + "\n" + prefs.email
        btnSetCountryAndCity = views.findViewById(R.id.btnSetCountryAndCity)
        btnSetCountryAndCity.setOnClickListener { showPicker(CountryAdapter(countries)) }

        val edtLicense = views.findViewById<EditText>(R.id.edtLicense)
        edtLicense.setText(prefs.lic)
        // The trimmed code is stored through setLicenseCode before activateLicense runs.
        views.findViewById<Button>(R.id.btnActivate).setOnClickListener {
            val license = edtLicense.text.toString().trim()
            LicenseConfig.setLicenseCode(license)
            MainActivity.instance.activateLicense(license)
        }
        return views
    }

    fun loadCities(countryId: Int) {
        // first throws NoSuchElementException when no country has this id, e.g. a negative value.
        showPicker(CityAdapter(countries.first { it.first == countryId }.third))
    }

    private fun showPicker(adapter: RecyclerView.Adapter<*>) {
        // Each call builds a new list and dialog; the previous dialog is not dismissed here.
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        dialog = Dialog(requireContext())
        dialog.setContentView(list)
        dialog.show()
    }

    private fun open(mode: String) {
        // Relies on MainActivity.instance being set by the time a button is tapped.
        MainActivity.instance.showFragment(SettingFragment(mode))
    }

    companion object {
        lateinit var instance: SettingFragment
    }
}
