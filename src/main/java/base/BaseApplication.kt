package base

import android.app.Application

/**
 * Root of the application classes; AhzyApplication builds the start-up on it.
 */
abstract class BaseApplication : Application()
