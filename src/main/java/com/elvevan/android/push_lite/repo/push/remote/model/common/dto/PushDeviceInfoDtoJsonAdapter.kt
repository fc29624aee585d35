/*
 * Converts PushDeviceInfoDto to and from JSON with Moshi, and renames five properties on the wire:
 * notificationAlertAllowed, launcherBundle, gmsVersion, hmsVersion and rmsVersion. fromJson
 * accepts keys in any order by matching them against one options table. It collects values in
 * locals and records in a bit mask which optional properties were present. If every optional
 * property arrived, it calls the primary constructor; otherwise it hands the mask to a
 * reflectively found default-argument constructor, cached after first use, so absent properties
 * take their declared defaults. toJson writes all 26 properties back under their wire names, and
 * osName and pnsPushAddresses must be present and non-null when reading.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.elvevan.android.push_lite.repo.push.remote.model.legacy.DictEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Holds one Moshi sub-adapter per distinct property type, so fields of the same type share a
 * single instance.
 */
class PushDeviceInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushDeviceInfoDto>() {
    /**
     * Wire key names, whose positions 0 to 25 are the indices that selectName returns and that the
     * when branches in fromJson switch on, so inserting or reordering a name here shifts every
     * branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appPackage",
        "appVersion", "providerUid", "deviceUid", "installationUid", "osName", "locale",
        "deviceModel", "deviceName", "version", "memorySize", "apiLevel", "timeZoneUTCOffsetSecond",
        "osVersionMajor", "osVersionMinor", "osVersionPatch", "notificationAlertAllowed",
        "isPowerSaveModeOn", "pnsPushAddresses", "permissions", "platform", "launcherBundle",
        "launcherVersion", "gmsVersion", "hmsVersion", "rmsVersion")

    /**
     * Shared by all 15 nullable string properties, including the renamed launcher and
     * store-version fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "appPackage")

    /**
     * Non-null string adapter, used only for osName, where a JSON null must be rejected instead of
     * stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "osName")

    /**
     * Used for the five non-null int properties: apiLevel, the time zone offset and the three OS
     * version parts.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "apiLevel")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "areNotificationsEnabled")

    private val listOfPnsPushAddressDtoAdapter: JsonAdapter<List<PnsPushAddressDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PnsPushAddressDto::class.java),
        emptySet(), "pnsPushAddresses")

    private val nullableListOfNullableDictEntryAdapter: JsonAdapter<List<DictEntry>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DictEntry::class.java),
        emptySet(), "permissions")

    /**
     * Uses the boxed Integer type so that platform can hold null, unlike the primitive int adapter
     * above.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "platform")

    @Volatile
    @Suppress("DEPRECATION")
    private var constructorRef: Constructor<PushDeviceInfoDto>? = null

    /**
     * The capacity 39 is the exact length of the result: 20 characters for GeneratedJsonAdapter,
     * 17 for PushDeviceInfoDto and 2 for the parentheses.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter").append('(').append("PushDeviceInfoDto").append(')') }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): PushDeviceInfoDto {

        var appPackage: String? = null
        var appVersion: String? = null
        var providerUid: String? = null
        var deviceUid: String? = null
        var installationUid: String? = null
        var osName: String? = null
        var locale: String? = null
        var deviceModel: String? = null
        var deviceName: String? = null
        var version: String? = null
        var memorySize: String? = null
        // Primitive locals start at 0 or false only as placeholders; if the key is absent the mask
        // bit stays set, and the constructor default is used instead of this value.
        var apiLevel: Int = 0
        var timeZoneUTCOffsetSecond: Int = 0
        var osVersionMajor: Int = 0
        var osVersionMinor: Int = 0
        var osVersionPatch: Int = 0
        var areNotificationsEnabled: Boolean = false
        var isPowerSaveModeOn: Boolean = false
        var pnsPushAddresses: List<PnsPushAddressDto>? = null
        var permissions: List<DictEntry>? = null
        var platform: Int? = null
        var launcherName: String? = null
        var launcherVersion: String? = null
        var googlePlayVersion: String? = null
        var huaweiApiVersion: String? = null
        var rustoreVersion: String? = null
        // Starts with all 32 bits set; reading optional property n clears bit n, so a set bit
        // means the property was absent from the JSON.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {

            // selectName returns the index of the key in options, or -1 for an unknown key, which
            // is why each branch number matches an options position.
            when (reader.selectName(options)) {

                0 -> {

                    appPackage = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0; likewise index 14 (osVersionMinor) clears 16384, which is 2 to
                    // the 14th power.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {

                    appVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {

                    providerUid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {

                    deviceUid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {

                    installationUid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {

                    // osName clears no bit (bit 5, value 32, stays set) because it has no default;
                    // a JSON null fails here, and an absent key fails later through
                    // missingProperty.
                    osName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "osName", "osName",
                        reader)
                }

                6 -> {

                    locale = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {

                    deviceModel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {

                    deviceName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }

                9 -> {

                    version = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }

                10 -> {

                    memorySize = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {

                    // A JSON null for a non-null int throws unexpectedNull, so it never silently
                    // becomes 0.
                    apiLevel = intAdapter.fromJson(reader) ?: throw unexpectedNull("apiLevel",
                        "apiLevel", reader)
                    mask0 = mask0 and 2048.inv()
                }

                12 -> {

                    timeZoneUTCOffsetSecond = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "timeZoneUTCOffsetSecond", "timeZoneUTCOffsetSecond", reader)
                    mask0 = mask0 and 4096.inv()
                }

                13 -> {

                    osVersionMajor = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "osVersionMajor", "osVersionMajor", reader)
                    mask0 = mask0 and 8192.inv()
                }

                14 -> {

                    osVersionMinor = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "osVersionMinor", "osVersionMinor", reader)
                    mask0 = mask0 and 16384.inv()
                }

                15 -> {

                    osVersionPatch = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "osVersionPatch", "osVersionPatch", reader)
                    mask0 = mask0 and 32768.inv()
                }

                16 -> {

                    // The wire key notificationAlertAllowed fills areNotificationsEnabled, which
                    // is why the error names both.
                    areNotificationsEnabled = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("areNotificationsEnabled", "notificationAlertAllowed", reader)
                    mask0 = mask0 and 65536.inv()
                }

                17 -> {

                    isPowerSaveModeOn = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isPowerSaveModeOn", "isPowerSaveModeOn", reader)
                    mask0 = mask0 and 131072.inv()
                }

                18 -> {

                    // Like osName, this required list leaves its bit (18, value 262144) set and
                    // fails on null or absence.
                    pnsPushAddresses = listOfPnsPushAddressDtoAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "pnsPushAddresses", "pnsPushAddresses",
                        reader)
                }

                19 -> {

                    permissions = nullableListOfNullableDictEntryAdapter.fromJson(reader)
                    mask0 = mask0 and 524288.inv()
                }

                20 -> {

                    // A JSON null here is kept as null, but still clears bit 20, so the
                    // constructor default is not applied.
                    platform = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1048576.inv()
                }

                21 -> {

                    // The wire key launcherBundle fills the launcherName property.
                    launcherName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2097152.inv()
                }

                22 -> {

                    launcherVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4194304.inv()
                }

                23 -> {

                    googlePlayVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8388608.inv()
                }

                24 -> {

                    huaweiApiVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16777216.inv()
                }

                25 -> {

                    rustoreVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 33554432.inv()
                }

                -1 -> {

                    // Unknown keys are consumed name and value, so extra fields from the server do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject runs before any missingProperty check, so a missing required field is reported
        // only after the whole object has been read.
        reader.endObject()

        // Every optional property was read, so no constructor defaults are needed
        if (mask0 == -66846688) {


            // The compared value is -1 with bits 0 to 25 cleared (-67108864) plus the
            // never-cleared bits 32 and 262144, which gives -66846688.
            return PushDeviceInfoDto(
                appPackage = appPackage,
                appVersion = appVersion,
                providerUid = providerUid,
                deviceUid = deviceUid,
                installationUid = installationUid,
                osName = osName ?: throw missingProperty("osName", "osName", reader),
                locale = locale,
                deviceModel = deviceModel,
                deviceName = deviceName,
                version = version,
                memorySize = memorySize,
                apiLevel = apiLevel,
                timeZoneUTCOffsetSecond = timeZoneUTCOffsetSecond,
                osVersionMajor = osVersionMajor,
                osVersionMinor = osVersionMinor,
                osVersionPatch = osVersionPatch,
                areNotificationsEnabled = areNotificationsEnabled,
                isPowerSaveModeOn = isPowerSaveModeOn,
                pnsPushAddresses = pnsPushAddresses ?: throw missingProperty("pnsPushAddresses",
                    "pnsPushAddresses", reader),
                permissions = permissions,
                platform = platform,
                launcherName = launcherName,
                launcherVersion = launcherVersion,
                googlePlayVersion = googlePlayVersion,
                huaweiApiVersion = huaweiApiVersion,
                rustoreVersion = rustoreVersion,
            )
        } else {

            // Example: if only locale is absent, bit 6 stays set, the mask becomes -66846624, and
            // this branch runs so that locale receives its default.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef

            // The lookup runs only on the first read that lacks an optional property; later reads
            // reuse the cached constructor.
            if (localConstructor == null) {

                // The parameter list is the 26 property types in declaration order, then an int
                // mask and the marker type; a property added to PushDeviceInfoDto must be added
                // here in the same position or the lookup fails.
                localConstructor = PushDeviceInfoDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    List::class.java, List::class.java, Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }

            // Passes mask0 so the constructor substitutes defaults for set bits, and null for the
            // marker argument, whose only role is to select this constructor.
            return localConstructor.newInstance(appPackage, appVersion, providerUid, deviceUid,
                installationUid,
                osName ?: throw missingProperty("osName", "osName", reader), locale,
                deviceModel,
                deviceName, version, memorySize, apiLevel,
                timeZoneUTCOffsetSecond, osVersionMajor, osVersionMinor,
                osVersionPatch, areNotificationsEnabled, isPowerSaveModeOn,
                pnsPushAddresses ?: throw missingProperty("pnsPushAddresses", "pnsPushAddresses", reader),
                permissions, platform, launcherName,
                launcherVersion, googlePlayVersion, huaweiApiVersion,
                rustoreVersion, mask0, null)
        }
    }

    /**
     * Writes the fields in the same order and with the same wire names as the options table, so a
     * written object can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: PushDeviceInfoDto?) {

        if (value_ == null) {

            // A null value is rejected because this adapter only handles present objects; callers
            // that need null go through nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Nullable properties are written through writer.name followed by a null value, so whether
        // they appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("appPackage")
        nullableStringAdapter.toJson(writer, value_.appPackage)
        writer.name("appVersion")
        nullableStringAdapter.toJson(writer, value_.appVersion)
        writer.name("providerUid")
        nullableStringAdapter.toJson(writer, value_.providerUid)
        writer.name("deviceUid")
        nullableStringAdapter.toJson(writer, value_.deviceUid)
        writer.name("installationUid")
        nullableStringAdapter.toJson(writer, value_.installationUid)
        writer.name("osName")
        stringAdapter.toJson(writer, value_.osName)
        writer.name("locale")
        nullableStringAdapter.toJson(writer, value_.locale)
        writer.name("deviceModel")
        nullableStringAdapter.toJson(writer, value_.deviceModel)
        writer.name("deviceName")
        nullableStringAdapter.toJson(writer, value_.deviceName)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("memorySize")
        nullableStringAdapter.toJson(writer, value_.memorySize)
        writer.name("apiLevel")
        intAdapter.toJson(writer, value_.apiLevel)
        writer.name("timeZoneUTCOffsetSecond")
        intAdapter.toJson(writer, value_.timeZoneUTCOffsetSecond)
        writer.name("osVersionMajor")
        intAdapter.toJson(writer, value_.osVersionMajor)
        writer.name("osVersionMinor")
        intAdapter.toJson(writer, value_.osVersionMinor)
        writer.name("osVersionPatch")
        intAdapter.toJson(writer, value_.osVersionPatch)
        // Writes areNotificationsEnabled under notificationAlertAllowed, mirroring the rename in
        // fromJson.
        writer.name("notificationAlertAllowed")
        booleanAdapter.toJson(writer, value_.areNotificationsEnabled)
        writer.name("isPowerSaveModeOn")
        booleanAdapter.toJson(writer, value_.isPowerSaveModeOn)
        writer.name("pnsPushAddresses")
        listOfPnsPushAddressDtoAdapter.toJson(writer, value_.pnsPushAddresses)
        writer.name("permissions")
        nullableListOfNullableDictEntryAdapter.toJson(writer, value_.permissions)
        writer.name("platform")
        nullableIntAdapter.toJson(writer, value_.platform)
        writer.name("launcherBundle")
        nullableStringAdapter.toJson(writer, value_.launcherName)
        writer.name("launcherVersion")
        nullableStringAdapter.toJson(writer, value_.launcherVersion)
        // The three store-version properties go out under the wire keys gmsVersion, hmsVersion and
        // rmsVersion.
        writer.name("gmsVersion")
        nullableStringAdapter.toJson(writer, value_.googlePlayVersion)
        writer.name("hmsVersion")
        nullableStringAdapter.toJson(writer, value_.huaweiApiVersion)
        writer.name("rmsVersion")
        nullableStringAdapter.toJson(writer, value_.rustoreVersion)
        // Closes the object begun above; every property is written, so the key count matches the
        // 26 options.
        writer.endObject()
    }
}
