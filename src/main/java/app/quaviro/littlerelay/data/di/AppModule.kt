/*
 * Tells Hilt which data-layer class to supply when one of four domain interfaces is injected
 * anywhere in the app. The bindings live in the singleton component, so a class marked @Singleton,
 * such as SettingRepositoryImp, is shared by every class that injects its interface.
 */
package app.quaviro.littlerelay.data.di

import app.quaviro.littlerelay.data.repository.SettingRepositoryImp
import app.quaviro.littlerelay.data.service.BoundedServiceInstanceProviderImp
import app.quaviro.littlerelay.data.util.BluetoothUtilImp
import app.quaviro.littlerelay.data.util.PermissionUtilImp
import app.quaviro.littlerelay.domain.repository.SettingRepository
import app.quaviro.littlerelay.domain.service.BoundedServiceInstanceProvider
import app.quaviro.littlerelay.domain.util.BluetoothUtil
import app.quaviro.littlerelay.domain.util.PermissionsUtil
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AppModule {
    @Binds
    abstract fun bindSettingRepository(imp: SettingRepositoryImp): SettingRepository

    @Binds
    abstract fun bindBoundedServiceInstanceProvider(imp: BoundedServiceInstanceProviderImp): BoundedServiceInstanceProvider

    @Binds
    abstract fun bindBluetoothUtil(imp: BluetoothUtilImp): BluetoothUtil

    @Binds
    abstract fun bindPermissionsUtil(imp: PermissionUtilImp): PermissionsUtil
}
